/*
 * Overwrites, by reflection, the static fields of the ad SDK's R classes so they hold the ids the
 * running app's resource table gives to the same names. Each field is looked up by its field name,
 * with the R class's simple name as the resource type. Old and new attr ids are kept in a map,
 * which is then used to patch the int arrays in R.styleable in place. R.styleable must be
 * processed after R.attr.
 */
package com.renvanex.oppoad;

import android.content.Context;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceHelper
{

	public static void initResourceR(Context context)
	{
		// Keys are the boxed old field values, so containsKey with an int from a styleable array
		// autoboxes and matches them.
		Map<Object, Integer> attrMaps = new HashMap<Object, Integer>();
		setIds(context, com.heytap.msp.mobad.api.R.anim.class);
		// attr ids are recorded so the styleable arrays can be remapped below
		setIds(context, com.heytap.msp.mobad.api.R.attr.class, attrMaps);
		setIds(context, com.heytap.msp.mobad.api.R.bool.class);
		setIds(context, com.heytap.msp.mobad.api.R.color.class);
		setIds(context, com.heytap.msp.mobad.api.R.dimen.class);
		setIds(context, com.heytap.msp.mobad.api.R.drawable.class);
		setIds(context, com.heytap.msp.mobad.api.R.id.class);
		setIds(context, com.heytap.msp.mobad.api.R.integer.class);
		setIds(context, com.heytap.msp.mobad.api.R.layout.class);
		setIds(context, com.heytap.msp.mobad.api.R.string.class);
		setIds(context, com.heytap.msp.mobad.api.R.xml.class);
		setIds(context, com.heytap.msp.mobad.api.R.style.class);
		// Must come after R.attr, because it reads the map that the attr pass fills.
		setArrayFields(context, com.heytap.msp.mobad.api.R.styleable.class, attrMaps);
	}

	protected static void setIds(Context context, Class<?> rClass)
	{
		setIds(context, rClass, null);
	}

	protected static void setIds(Context context, Class<?> rClass, Map<Object, Integer> attrMaps)
	{
		for (Field f : rClass.getDeclaredFields())
		{
			f.setAccessible(true);
			try
			{
				// getIdentifier returns 0 when no resource matches, so a name missing from the app
				// sets the field to 0.
				int newValue = getId(context, f.getName(), rClass.getSimpleName());
				if (attrMaps != null)
				{
					// Reads the old value before the set below overwrites it. A failure on one
					// field is caught, so the loop continues with the next field.
					attrMaps.put(f.get(null), newValue);
				}
				f.set(null, newValue);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static int getId(Context context, String name, String type)
	{
		try
		{
			return context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	protected static void setArrayFields(Context context, Class<?> rClass, Map<Object, Integer> attrMaps)
	{
		for (Field f : rClass.getDeclaredFields())
		{
			f.setAccessible(true);
			try
			{
				Object o = f.get(null);
				// Only int arrays are patched. Plain int index fields in styleable are skipped.
				if (o instanceof int[])
				{
					int[] array = (int[]) o;
					for (int i = 0; i < array.length; i++)
					{
						int key = array[i];
						if (attrMaps.containsKey(key))
						{
							// Writes into the existing array object, so every holder of that array
							// sees the new ids. Entries with no old attr id are left as they are;
							// for example, an entry of 100 that maps to 250 becomes 250.
							Array.set(array, i, attrMaps.get(key));
							System.out.println(
									String.format("setted attr array index %d: %d -> %d ", i, key, attrMaps.get(key)));
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
