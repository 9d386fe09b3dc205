package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 版本检测响应实体类
 */
public class AppCheckResVO extends BaseResVO implements Serializable {
	private String version;// 服务器端版本号
	private String filePath;// 安装包相对路径

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
