/*
 * Stand-in server (not the app): the replacement server's methods for login, home and settings.
 */
package server;

import java.util.Map;

public class HomeMethods {
	/** The profile fields of pub.user.auth, as the app's Login stores them. */
	static final String[] USER_FIELDS = { "userid", "username", "realname", "inouttag", "roleid", "rolename",
			"lduname", "lofname", "areaid", "areaname", "gloryid", "d_did", "d_roleid", "d_rolename", "d_prcid",
			"d_name", "xun_minute", "tkd_gendd", "tkd_spedd" };

	public static void register(final ReplacementServer s) {
		s.methods.put("pub.user.auth", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> user = req.state.find("users", "username", req.get("username"));
				if (user == null || !ReplacementServer.md5(user.get("password")).equalsIgnoreCase(req.get("passwd"))) {
					return Reply.error(req.method(), "pub.user.auth_E01", "用户名或密码错误");
				}
				return Reply.ok(req.method(), Reply.fields(user, USER_FIELDS));
			}
		});
	}
}
