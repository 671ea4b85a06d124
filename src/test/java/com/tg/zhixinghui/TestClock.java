package com.tg.zhixinghui;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Test-only wall clock for code that reads the time through new Date() and Calendar.getInstance()
 * (the ROS Friday rule, the request timestamp, photo file names). Robolectric's SystemClock does
 * not reach those JDK reads, so on first use this attaches a small agent to the test JVM (from a
 * child JVM, through the JDK's attach API) that makes Date's, GregorianCalendar's and the
 * Calendar provider's System.currentTimeMillis() reads add the offset held in a system property.
 * With the property cleared (reset) they read the real time again.
 */
public class TestClock {
	static final String OFFSET = "zxh.test.clock.offset";
	static final String LOADED = "zxh.test.clock.loaded";
	/** The classes whose currentTimeMillis() reads are shifted. */
	static final List<String> CLOCKED = Arrays.asList("java/util/Date", "java/util/GregorianCalendar",
			"sun/util/locale/provider/CalendarProviderImpl");

	/** From now on new Date() and Calendar.getInstance() read millis (then run on from there). */
	public static void set(long millis) throws Exception {
		install();
		System.setProperty(OFFSET, String.valueOf(millis - System.currentTimeMillis()));
	}

	/** Back to the real time. */
	public static void reset() {
		System.clearProperty(OFFSET);
	}

	private static synchronized void install() throws Exception {
		if (System.getProperty(LOADED) != null) {
			return;
		}
		File jar = File.createTempFile("testclock", ".jar");
		jar.deleteOnExit();
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().putValue("Agent-Class", TestClock.class.getName());
		mf.getMainAttributes().putValue("Can-Retransform-Classes", "true");
		new JarOutputStream(new FileOutputStream(jar), mf).close();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), TestClock.class.getName(),
				String.valueOf(ProcessHandle.current().pid()), jar.getPath()).inheritIO().start();
		if (p.waitFor() != 0 || System.getProperty(LOADED) == null) {
			throw new IllegalStateException("test clock agent not loaded");
		}
	}

	/** Run in the child JVM: loads the agent jar into the test JVM (pid args[0]). */
	public static void main(String[] args) throws Exception {
		Class<?> vm = Class.forName("com.sun.tools.attach.VirtualMachine");
		Object target = vm.getMethod("attach", String.class).invoke(null, args[0]);
		vm.getMethod("loadAgent", String.class).invoke(target, args[1]);
		vm.getMethod("detach").invoke(target);
	}

	/** The agent, in the test JVM: rewrites the clocked classes' currentTimeMillis() reads. */
	public static void agentmain(String args, Instrumentation inst) throws Exception {
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> c, ProtectionDomain pd, byte[] bytes) {
				if (!CLOCKED.contains(name)) {
					return null;
				}
				ClassReader cr = new ClassReader(bytes);
				ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_MAXS);
				cr.accept(new ClassVisitor(Opcodes.ASM9, cw) {
					@Override
					public MethodVisitor visitMethod(int access, String mName, String desc, String sig, String[] ex) {
						return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, mName, desc, sig, ex)) {
							@Override
							public void visitMethodInsn(int op, String owner, String n, String d, boolean itf) {
								super.visitMethodInsn(op, owner, n, d, itf);
								if (op == Opcodes.INVOKESTATIC && "java/lang/System".equals(owner)
										&& "currentTimeMillis".equals(n)) {
									// + Long.getLong(OFFSET, 0L)
									super.visitLdcInsn(OFFSET);
									super.visitInsn(Opcodes.LCONST_0);
									super.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/Long", "getLong",
											"(Ljava/lang/String;J)Ljava/lang/Long;", false);
									super.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Long", "longValue", "()J",
											false);
									super.visitInsn(Opcodes.LADD);
								}
							}
						};
					}
				}, 0);
				return cw.toByteArray();
			}
		}, true);
		for (Class<?> c : inst.getAllLoadedClasses()) {
			if (CLOCKED.contains(c.getName().replace('.', '/'))) {
				inst.retransformClasses(c);
			}
		}
		System.setProperty(LOADED, "1");
	}
}
