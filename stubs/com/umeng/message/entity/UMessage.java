// Stand-in for the Umeng push SDK's message entity: only the custom payload the app reads.
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
