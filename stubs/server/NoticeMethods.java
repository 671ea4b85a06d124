/*
 * Stand-in server (not the app): the replacement server's methods for one area of the app.
 */
package server;

public class NoticeMethods {

	public static void register(final ReplacementServer s) {
	}
}
