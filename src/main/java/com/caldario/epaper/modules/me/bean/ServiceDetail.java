/*
 * Data bean describing one service entry for a user: its type and version, purchase, trial, VIP
 * and expiry state, price, links and owning user. Each field is a plain private slot with a getter
 * and setter that stores values without checking them. Equality and hashing use only the service
 * type, and toString renders the whole bean as JSON through Gson.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;
import com.google.gson.Gson;

public class ServiceDetail extends BaseBean {
	private int ServiceType;

	private String ServiceTypeName;

	/**
	 * Writes IsBuy, which is declared further down next to its reader isBuy.
	 */
	public void setBuy(boolean buy) {
		IsBuy = buy;
	}

	private boolean isDeleted;

	public boolean isDeleted() {
		return this.isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	private long UserServiceId;

	public long getUserServiceId() {
		return this.UserServiceId;
	}

	public void setUserServiceId(long mUserServiceId) {
		this.UserServiceId = mUserServiceId;
	}

	private int VersionType;

	public int getVersionType() {
		return this.VersionType;
	}

	public void setVersionType(int mVersionType) {
		this.VersionType = mVersionType;
	}

	private String VsersionTypeName;

	public String getVsersionTypeName() {
		return this.VsersionTypeName;
	}

	public void setVsersionTypeName(String mVsersionTypeName) {
		this.VsersionTypeName = mVsersionTypeName;
	}

	public int getServiceType() {
		return ServiceType;
	}

	/**
	 * The parameter name differs, but the value lands in ServiceType, the only field that equals
	 * and hashCode look at.
	 */
	public void setServiceType(int mServiceGroupId) {
		this.ServiceType = mServiceGroupId;
	}

	public String getServiceTypeName() {
		return ServiceTypeName;
	}

	public void setServiceTypeName(String serviceGroupName) {
		ServiceTypeName = serviceGroupName;
	}

	/**
	 * isExpired
	 */
	private boolean bExpired;

	public boolean isbExpired() {
		return bExpired;
	}

	public void setbExpired(boolean bExpired) {
		this.bExpired = bExpired;
	}

	/**
	 * ExpiredYear 年
	 */
	private double ExpiredYear;

	public double getExpiredYear() {
		return ExpiredYear;
	}

	public void setExpiredYear(double ExpiredYear) {
		this.ExpiredYear = ExpiredYear;
	}

	private String ExpiredStatus;

	public String getExpiredStatus() {
		return ExpiredStatus;
	}

	public void setExpiredStatus(String expiredStatus) {
		ExpiredStatus = expiredStatus;
	}

	/**
	 * userId
	 */
	private long UseId;

	public long getUseId() {
		return UseId;
	}

	public void setUseId(long useId) {
		UseId = useId;
	}

	/**
	 * userName
	 */
	private String UseName;

	public String getUseName() {
		return UseName;
	}

	public void setUseName(String UseName) {
		this.UseName = UseName;
	}

	private String HomeUrl;

	public String getHomeUrl() {
		return HomeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		HomeUrl = homeUrl;
	}

	private int Price;

	public int getPrice() {
		return Price;
	}

	public void setPrice(int price) {
		Price = price;
	}

	private String ExpireTime;

	public String getExpireTime() {
		return ExpireTime;
	}

	public void setExpireTime(String expireTime) {
		ExpireTime = expireTime;
	}

	private boolean IsBuy;

	public boolean isBuy() {
		return IsBuy;
	}

	private int SurplusData;

	public int getSurplusData() {
		return SurplusData;
	}

	public void setSurplusData(int surplusData) {
		SurplusData = surplusData;
	}

	private int OntrialCount;

	public int getOntrialCount() {
		return OntrialCount;
	}

	public void setOntrialCount(int ontrialCount) {
		OntrialCount = ontrialCount;
	}

	/**
	 * IsShow is an int rather than a boolean, and the bean keeps whatever number it is given.
	 */
	private int IsShow;

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int isShow) {
		IsShow = isShow;
	}

	private String logoUrl;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	private boolean IsVip;

	public boolean isVip() {
		return IsVip;
	}

	public void setVip(boolean isVip) {
		IsVip = isVip;
	}

	/**
	 * Gson reads the fields reflectively, so the JSON keys are the field names as declared, for
	 * example ServiceType and IsBuy, not the getter names.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Equality rests on ServiceType alone, so two details of the same type compare equal even when
	 * their users, prices or expiry differ; a hash set of details therefore keeps one entry per
	 * service type.
	 */
	@Override
	public boolean equals(Object o) {
		ServiceDetail s = ((ServiceDetail) o);
		return getServiceType() == s.getServiceType();
	}

	/**
	 * Returns the service type itself, so equal details always hash alike; a detail of type 3
	 * hashes to 3.
	 */
	@Override
	public int hashCode() {
		return getServiceType();
	}

}
