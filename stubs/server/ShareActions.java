package server;

/**
 * 替身服务器: (to be filled)
 */
class ShareActions {

	static void install(final PayServer s) {
	}
}
