package com.wellebex.bridge.event;

/** EventBus event: the doctor's answer to a video resolution request (MultimediaVideoResolutionType code). */
public class VideoResponseResolutionEvent {
	private final boolean result;
	private final int resolutionTypeCode;

	public VideoResponseResolutionEvent(boolean result, int resolutionTypeCode) {
		this.result = result;
		this.resolutionTypeCode = resolutionTypeCode;
	}

	public boolean isResult() {
		return result;
	}

	public int getResolutionTypeCode() {
		return resolutionTypeCode;
	}
}
