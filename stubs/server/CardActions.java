package server;

/**
 * 替身服务器: (to be filled)
 */
class CardActions {

	static void install(final PayServer s) {
	}
}
