// Plain stand-in for the Newland mtype SDK's ICCardSlotState (vendor jar not available).
package com.newland.mtype.module.common.iccard;

public enum ICCardSlotState {
	NO_CARD, CARD_INSERTED
}
