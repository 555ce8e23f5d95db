/*
 * Groups the life-index entries of a weather report. Each entry is held as a Comf with a plain
 * getter and setter, and the class has no other behaviour.
 */
package com.melrotra.ebs.bean.weather;

import java.io.Serializable;

/**
 * 生活指数
 */
public class Suggestion implements Serializable {

	/**
	 * All seven entries share the type Comf, so one class carries the data of every index.
	 */
	private Comf comf;

	private Comf cw;

	private Comf drsg;

	private Comf flu;

	private Comf sport;

	private Comf trav;

	private Comf uv;

	public Comf getComf() {
		return comf;
	}

	public void setComf(Comf comf) {
		this.comf = comf;
	}

	public Comf getCw() {
		return cw;
	}

	public void setCw(Comf cw) {
		this.cw = cw;
	}

	public Comf getDrsg() {
		return drsg;
	}

	public void setDrsg(Comf drsg) {
		this.drsg = drsg;
	}

	public Comf getFlu() {
		return flu;
	}

	public void setFlu(Comf flu) {
		this.flu = flu;
	}

	public Comf getSport() {
		return sport;
	}

	public void setSport(Comf sport) {
		this.sport = sport;
	}

	public Comf getTrav() {
		return trav;
	}

	public void setTrav(Comf trav) {
		this.trav = trav;
	}

	public Comf getUv() {
		return uv;
	}

	public void setUv(Comf uv) {
		this.uv = uv;
	}

}
