/*
 * Maps each built-in cost type name to its display string, its normal icon and its activated icon
 * resource, and manages the cost type rows in the database. insertDefaultCostTypes seeds rows
 * whose names are exactly the map keys, so lookups succeed for the seeded rows. loadCostTypes
 * reads the rows sorted by their orders column. After that list is rearranged, updateOrders writes
 * the new positions back. The maps are filled once in the static block and are only read
 * afterwards.
 */
package com.renbevan.everydayaccount.db.dao;

import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.model.CostType;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public final class CostTypes
{
	/**
	 * Display string resource for each cost type name. The three maps share the same twenty keys.
	 */
	private static final HashMap<String, Integer> nameToStringRes;

	private static final HashMap<String, Integer> nameToIconRes;

	private static final HashMap<String, Integer> nameToSelectedIconRes;

	/**
	 * These keys must match the names saved by insertDefaultCostTypes. A name missing from a map
	 * makes the getters below throw instead of returning a resource.
	 */
	static
	{
		nameToStringRes = new HashMap<String, Integer>();
		nameToStringRes.put("general", R.string.cost_type_general);
		nameToStringRes.put("food", R.string.cost_type_food);
		nameToStringRes.put("drinks", R.string.cost_type_drinks);
		nameToStringRes.put("groceries", R.string.cost_type_groceries);
		nameToStringRes.put("entertain", R.string.cost_type_entertainment);
		nameToStringRes.put("shopping", R.string.cost_type_shopping);
		nameToStringRes.put("personal", R.string.cost_type_personal);
		nameToStringRes.put("movies", R.string.cost_type_movie);
		nameToStringRes.put("social", R.string.cost_type_social);
		nameToStringRes.put("transport", R.string.cost_type_transport);
		nameToStringRes.put("appstore", R.string.cost_type_appstore);
		nameToStringRes.put("mobile", R.string.cost_type_mobile);
		nameToStringRes.put("computer", R.string.cost_type_computer);
		nameToStringRes.put("gifts", R.string.cost_type_gifts);
		nameToStringRes.put("housing", R.string.cost_type_housing);
		nameToStringRes.put("travel", R.string.cost_type_travel);
		nameToStringRes.put("tickets", R.string.cost_type_tickets);
		nameToStringRes.put("book", R.string.cost_type_books);
		nameToStringRes.put("medical", R.string.cost_type_medical);
		nameToStringRes.put("transfer", R.string.cost_type_transfer);

		nameToIconRes = new HashMap<String, Integer>();
		nameToIconRes.put("general", R.drawable.button_general);
		nameToIconRes.put("food", R.drawable.button_food);
		nameToIconRes.put("drinks", R.drawable.button_drinks);
		nameToIconRes.put("groceries", R.drawable.button_groceries);
		nameToIconRes.put("entertain", R.drawable.button_entertainment);
		nameToIconRes.put("shopping", R.drawable.button_shopping);
		nameToIconRes.put("personal", R.drawable.button_personal);
		nameToIconRes.put("movies", R.drawable.button_movie);
		nameToIconRes.put("social", R.drawable.button_social);
		nameToIconRes.put("transport", R.drawable.button_transport);
		nameToIconRes.put("appstore", R.drawable.button_appstore);
		nameToIconRes.put("mobile", R.drawable.button_mobile);
		nameToIconRes.put("computer", R.drawable.button_computer);
		nameToIconRes.put("gifts", R.drawable.button_gifts);
		nameToIconRes.put("housing", R.drawable.button_housing);
		nameToIconRes.put("travel", R.drawable.button_travel);
		nameToIconRes.put("tickets", R.drawable.button_tickets);
		nameToIconRes.put("book", R.drawable.button_books);
		nameToIconRes.put("medical", R.drawable.button_medical);
		nameToIconRes.put("transfer", R.drawable.button_transfer);

		nameToSelectedIconRes = new HashMap<String, Integer>();
		nameToSelectedIconRes.put("general", R.drawable.button_general_activated);
		nameToSelectedIconRes.put("food", R.drawable.button_food_activated);
		nameToSelectedIconRes.put("drinks", R.drawable.button_drinks_activated);
		nameToSelectedIconRes.put("groceries", R.drawable.button_groceries_activated);
		nameToSelectedIconRes.put("entertain", R.drawable.button_entertainment_activated);
		nameToSelectedIconRes.put("shopping", R.drawable.button_shopping_activated);
		nameToSelectedIconRes.put("personal", R.drawable.button_personal_activated);
		nameToSelectedIconRes.put("movies", R.drawable.button_movie_activated);
		nameToSelectedIconRes.put("social", R.drawable.button_social_activated);
		nameToSelectedIconRes.put("transport", R.drawable.button_transport_activated);
		nameToSelectedIconRes.put("appstore", R.drawable.button_appstore_activated);
		nameToSelectedIconRes.put("mobile", R.drawable.button_mobile_activated);
		nameToSelectedIconRes.put("computer", R.drawable.button_computer_activated);
		nameToSelectedIconRes.put("gifts", R.drawable.button_gifts_activated);
		nameToSelectedIconRes.put("housing", R.drawable.button_housing_activated);
		nameToSelectedIconRes.put("travel", R.drawable.button_travel_activated);
		nameToSelectedIconRes.put("tickets", R.drawable.button_tickets_activated);
		nameToSelectedIconRes.put("book", R.drawable.button_books_activated);
		nameToSelectedIconRes.put("medical", R.drawable.button_medical_activated);
		nameToSelectedIconRes.put("transfer", R.drawable.button_transfer_activated);
	}

	/**
	 * The Integer from the map is unboxed, so an unknown or null name throws NullPointerException
	 * rather than returning a default.
	 */
	public static int getNameRes(String costTypeName)
	{
		return nameToStringRes.get(costTypeName);
	}

	/**
	 * Uses the same lookup and unboxing rule as getNameRes, against the normal icon map.
	 */
	public static int getIconRes(String costTypeName)
	{
		return nameToIconRes.get(costTypeName);
	}

	/**
	 * Returns the activated icon resource; unknown names throw, as in getNameRes.
	 */
	public static int getSelectedIconRes(String costTypeName)
	{
		return nameToSelectedIconRes.get(costTypeName);
	}

	/**
	 * Saves twenty rows numbered 1 to 20, in the order listed, using the map keys as names. The
	 * create listener calls it once, right after the tables are made.
	 */
	public static void insertDefaultCostTypes(FinalDb db)
	{
		db.save(new CostType(1, "general", 1));
		db.save(new CostType(2, "food", 2));
		db.save(new CostType(3, "drinks", 3));
		db.save(new CostType(4, "groceries", 4));
		db.save(new CostType(5, "entertain", 5));
		db.save(new CostType(6, "shopping", 6));
		db.save(new CostType(7, "personal", 7));
		db.save(new CostType(8, "movies", 8));
		db.save(new CostType(9, "social", 9));
		db.save(new CostType(10, "transport", 10));
		db.save(new CostType(11, "appstore", 11));
		db.save(new CostType(12, "mobile", 12));
		db.save(new CostType(13, "computer", 13));
		db.save(new CostType(14, "gifts", 14));
		db.save(new CostType(15, "housing", 15));
		db.save(new CostType(16, "travel", 16));
		db.save(new CostType(17, "tickets", 17));
		db.save(new CostType(18, "book", 18));
		db.save(new CostType(19, "medical", 19));
		db.save(new CostType(20, "transfer", 20));
	}

	/**
	 * Renumbers orders to match list position, starting at 1, and updates only the rows whose
	 * value changed. Example: stored orders [1,3,2] become [1,2,3]. The first row is left alone,
	 * and the second and third rows are each updated. An empty list does nothing.
	 */
	public static void updateOrders(FinalDb db, List<CostType> costTypes)
	{
		for (int i = 0, count = costTypes.size(); i < count; i++)
		{
			CostType costType = costTypes.get(i);
			// Comparing before writing means a list already in order costs no database updates.
			if (costType.getOrders() != i + 1)
			{
				costType.setOrders(i + 1);
				db.update(costType);
			}
		}
	}

	/**
	 * Returns the rows sorted by the orders column in ascending order, which is the sequence
	 * updateOrders writes.
	 */
	public static List<CostType> loadCostTypes(FinalDb db)
	{
		return db.findAllByWhere(CostType.class, "", "orders ASC");
	}
}
