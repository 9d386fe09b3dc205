// Plain stand-in for the Newland mtype SDK's SwipResult (vendor jar not available).
package com.newland.mtype.module.common.swiper;

public class SwipResult {
}
