package com.renbevan.everydayaccount.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One cost type; name is the key that CostTypes maps to its string and icons, and orders its place
 * in the lists, from 1.
 */
@Table(name = "costtype")
public class CostType
{
	@Id(column = "_id")
	private int id;
	private String name;
	private int orders;

	public CostType()
	{
	}

	public CostType(int id, String name, int orders)
	{
		this.id = id;
		this.name = name;
		this.orders = orders;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getOrders()
	{
		return orders;
	}

	public void setOrders(int orders)
	{
		this.orders = orders;
	}
}
