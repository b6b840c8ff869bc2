package com.brirozo.base;

/** A thread that runs doTask. */
public abstract class MThread extends Thread {

	public abstract void doTask();

	@Override
	public void run() {
		doTask();
	}
}
