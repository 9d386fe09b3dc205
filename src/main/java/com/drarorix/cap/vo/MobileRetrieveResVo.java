package com.drarorix.cap.vo;

/**
 * Device retrieval result. Only dPIStatus is added on top of BaseResVO.
 */
public class MobileRetrieveResVo extends BaseResVO{
	   /**   设备绑定状态 
	    * 0-成功 还未绑定 ，可以绑定.绑定失败请求再次后台绑定接口试试
	    * 1-设备已经被绑定 设备未找回
	    * 2-设备已被绑定 设备被找回
	    * 3-商户超过可绑定设备上线,联系渠道商咨询相关信息
	    * 4-失败 没有找回相关的配置，联系渠道商咨询相关信息
	    * */
    private int dPIStatus;

	/**
	 * The lowercase d after get keeps the JavaBeans property name dPIStatus.
	 */
	public int getdPIStatus() {
		return dPIStatus;
	}

	public void setdPIStatus(int dPIStatus) {
		this.dPIStatus = dPIStatus;
	}
    
}
