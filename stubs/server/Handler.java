/*
 * Stand-in server (not the app): one method of the replacement for the app's remote server.
 */
package server;

public interface Handler {
	/** Answers one request: the whole response text (XML for methods, JSON for actions). */
	String handle(Request req) throws Exception;
}
