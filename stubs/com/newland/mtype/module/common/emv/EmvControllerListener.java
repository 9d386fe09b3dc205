// Plain stand-in for the Newland mtype SDK's EmvControllerListener (vendor jar not available).
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {
}
