package server;

/**
 * 替身服务器: (to be filled)
 */
class RegisterActions {

	static void install(final PayServer s) {
	}
}
