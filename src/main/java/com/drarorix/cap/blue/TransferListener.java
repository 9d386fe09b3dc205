/*
 * Adds three callbacks to the EMV controller listener: a magnetic-stripe swipe with its amount, a
 * cancelled card-reader open, and a finished qPBOC transaction.
 */
package com.drarorix.cap.blue;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;

public interface TransferListener extends EmvControllerListener{
	

	void onSwipMagneticCard(SwipResult swipresult, BigDecimal amount) ;
	
	void onOpenCardreaderCanceled();
	
	void onQpbocFinished(EmvTransInfo emvTransInfo);
}
