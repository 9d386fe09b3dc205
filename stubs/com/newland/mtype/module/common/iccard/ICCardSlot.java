// Plain stand-in for the Newland mtype SDK's ICCardSlot (vendor jar not available).
package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
	IC1, IC2, SAM1, SAM2
}
