/*
 * A persistent record mapped by the afinal annotations to the "account" table, with a getter and a
 * setter for every field. WeeklyStats also reuses it to read aggregated query rows, where money
 * holds a sum rather than a single amount.
 */
package com.renbevan.everydayaccount.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "account")
public class Account
{
	private String costName;
	/**
	 * Milliseconds since the epoch. WeeklyStats compares this value exactly against local
	 * day-start times.
	 */
	private long costTime;
	private int costType;
	private String costTypeName;
	private long createTime;
	/**
	 * Maps id to the "_id" column, which serves as the table's primary key.
	 */
	@Id(column = "_id")
	private int id;
	/**
	 * WeeklyStats filters on this value, quoting it in its where clause.
	 */
	private int isCost;
	private int isSync;
	private double money;
	/**
	 * Position used for ordering; it is kept alongside the other columns.
	 */
	private int orders;
	private int version;

	public String getCostName()
	{
		return costName;
	}

	public long getCostTime()
	{
		return costTime;
	}

	public int getCostType()
	{
		return costType;
	}

	public String getCostTypeName()
	{
		return costTypeName;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public int getId()
	{
		return id;
	}

	public int getIsCost()
	{
		return isCost;
	}

	public int getIsSync()
	{
		return isSync;
	}

	public double getMoney()
	{
		return money;
	}

	public int getOrders()
	{
		return orders;
	}

	public int getVersion()
	{
		return version;
	}

	public void setCostName(String costName)
	{
		this.costName = costName;
	}

	public void setCostTime(long costTime)
	{
		this.costTime = costTime;
	}

	public void setCostType(int costType)
	{
		this.costType = costType;
	}

	public void setCostTypeName(String costTypeName)
	{
		this.costTypeName = costTypeName;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setIsCost(int isCost)
	{
		this.isCost = isCost;
	}

	public void setIsSync(int isSync)
	{
		this.isSync = isSync;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public void setOrders(int orders)
	{
		this.orders = orders;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
}
