/*
 * An empty final class that declares no fields or methods.
 */
package com.renbevan.everydayaccount.db;

public final class DbHelper
{
}
