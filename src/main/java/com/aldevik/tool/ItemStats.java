/*
 * Serializable holder for a count, a face flag and a dValue, accessed through plain getters and
 * setters; the one-argument constructor sets only the count.
 */
package com.aldevik.tool;

import java.io.Serializable;

public class ItemStats implements Serializable {
	protected boolean face;
	protected int dValue;
	public ItemStats(){}
	public ItemStats(int counts){
		this.counts=counts;
	}
	
	protected int counts;
	/**
	 * Fixed so instances written earlier can still be deserialized while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6901434351537637118L;

	public boolean isFace() {
		return face;
	}

	public void setFace(boolean face) {
		this.face = face;
	}

	public int getCounts() {
		return counts;
	}

	public int getdValue() {
		return dValue;
	}

	public void setdValue(int dValue) {
		this.dValue = dValue;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}


}
