/*
 * Serializable bean for one code entry: a numeric id and type, a name and a description, plus an
 * embedded BaseResult. Because the whole object graph is serialized, a non-null BaseResult must
 * itself be Serializable, or Java serialization throws NotSerializableException.
 */
package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and a field change
 * makes earlier serialized forms unreadable.
 */
public class Code implements Serializable {
	private BaseResult BaseResult;
	private String     CodeDescription;
	private int        CodeId;
	private String     CodeName;
	private int        CodeType;
	public BaseResult getBaseResult() {
		return BaseResult;
	}
	public void setBaseResult(BaseResult baseResult) {
		BaseResult = baseResult;
	}
	public String getCodeDescription() {
		return CodeDescription;
	}
	public void setCodeDescription(String codeDescription) {
		CodeDescription = codeDescription;
	}
	public int getCodeId() {
		return CodeId;
	}
	public void setCodeId(int codeId) {
		CodeId = codeId;
	}
	public String getCodeName() {
		return CodeName;
	}
	public void setCodeName(String codeName) {
		CodeName = codeName;
	}
	public int getCodeType() {
		return CodeType;
	}
	public void setCodeType(int codeType) {
		CodeType = codeType;
	}
	
	

}
