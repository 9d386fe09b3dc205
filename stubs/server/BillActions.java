package server;

/**
 * 替身服务器: (to be filled)
 */
class BillActions {

	static void install(final PayServer s) {
	}
}
