package server;

/**
 * 替身服务器: (to be filled)
 */
class MoneyActions {

	static void install(final PayServer s) {
	}
}
