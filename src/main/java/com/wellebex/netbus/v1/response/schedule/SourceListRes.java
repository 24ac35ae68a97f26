package com.wellebex.netbus.v1.response.schedule;

import a.does.not.Exists2;

import android.os.Build;

/**
 * Plain holder with no logic in its getters or setters. Each getter returns exactly what its
 * setter last stored.
 */
public class SourceListRes {
    public SourceListRes() {
        super();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    /**
     * 方法说明：schId
     */
    private long schId;

    /**
     * accessSchId
     */
    private String accessSchId;

    /**
     * takeIndex
     */
    private String takeIndex;

    /**
     * takenStatus
     */
    private String takenStatus;

    /**
     * expectStime
     */
    private String expectStime;

    /**
     * expectEtime
     */
    private String expectEtime;
    
    /**
     * signalId and timeRemainNo have no defaults. Both stay null until set, unlike schId, which
     * reads as 0 when unset.
     */
    private String signalId;

    /**
     * Boxed, so callers must check for null before unboxing. Reading it into an int while it is
     * unset throws NullPointerException.
     */
    private Integer timeRemainNo;
    /**
     * 方法说明： 获取schId
     * 
     * @return schId
     */
    public long getSchId() {
        return schId;
    }

    /**
     * 方法说明： 设置schId
     * 
     * @param schId
     *        schId
     */
    public void setSchId(long schId) {
        this.schId = schId;
    }

    /**
     * 方法说明： 获取accessSchId
     * 
     * @return accessSchId
     */
    public String getAccessSchId() {
        return accessSchId;
    }

    /**
     * 方法说明： 设置accessSchId
     * 
     * @param accessSchId
     *        accessSchId
     */
    public void setAccessSchId(String accessSchId) {
        this.accessSchId = accessSchId;
    }

    /**
     * 方法说明： 获取takeIndex
     * 
     * @return takeIndex
     */
    public String getTakeIndex() {
        return takeIndex;
    }

    /**
     * 方法说明： 设置takeIndex
     * 
     * @param takeIndex
     *        takeIndex
     */
    public void setTakeIndex(String takeIndex) {
        this.takeIndex = takeIndex;
    }

    /**
     * 方法说明： 获取takenStatus
     * 
     * @return takenStatus
     */
    public String getTakenStatus() {
        return takenStatus;
    }

    /**
     * 方法说明： 设置takenStatus
     * 
     * @param takenStatus
     *        takenStatus
     */
    public void setTakenStatus(String takenStatus) {
        this.takenStatus = takenStatus;
    }

    /**
     * 方法说明： 获取expectStime
     * 
     * @return expectStime
     */
    public String getExpectStime() {
        return expectStime;
    }

    /**
     * 方法说明： 设置expectStime
     * 
     * @param expectStime
     *        expectStime
     */
    public void setExpectStime(String expectStime) {
        this.expectStime = expectStime;
    }

    /**
     * 方法说明： 获取expectEtime
     * 
     * @return expectEtime
     */
    public String getExpectEtime() {
        return expectEtime;
    }

    /**
     * 方法说明： 设置expectEtime
     * 
     * @param expectEtime
     *        expectEtime
     */
    public void setExpectEtime(String expectEtime) {
        this.expectEtime = expectEtime;
    }

	public Integer getTimeRemainNo() {
		return timeRemainNo;
	}

	public void setTimeRemainNo(Integer timeRemainNo) {
		this.timeRemainNo = timeRemainNo;
	}

	public String getSignalId() {
		return signalId;
	}

	public void setSignalId(String signalId) {
		this.signalId = signalId;
	}
}
