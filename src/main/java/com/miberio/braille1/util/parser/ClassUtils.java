/*
 * Builds SQL insert text and copies values into objects using reflection over an object's public
 * fields; it also creates fresh instances and derives class and package names. Reflection errors
 * are printed and the loop or method goes on rather than throwing.
 */
package com.miberio.braille1.util.parser;

import java.lang.reflect.Field;
import java.util.Vector;

public class ClassUtils
{

	/**
	 * With name="Bob", code="O'Neil" and id=null this gives " (name, code) VALUES('Bob',
	 * 'O''Neil')". A field whose value is null or prints as empty is left out, so with none left
	 * the result is " () VALUES()". Column order follows getFields, which promises no order.
	 */
	public static String objectToInsert( Object mainObj )
	{
		Field[] fields = mainObj.getClass().getFields();
		StringBuffer keyData= new StringBuffer(" (");
		StringBuffer valueData=new StringBuffer(" VALUES(");
		String key;
		String value;
		
		Vector<String> arrKey = new Vector<String>();
		Vector<String> arrValue = new Vector<String>();
		
		for (Field field : fields)
		{  
			key = field.getName();
			try {
				Object fieldValue = field.get(mainObj);
				value = fieldValue == null ? null : fieldValue.toString();
				if (value!=null && !value.equalsIgnoreCase(""))
				{
					arrKey.addElement(key);
					arrValue.addElement(value);
				}
			} 
			catch (IllegalArgumentException e) 
			{
				e.printStackTrace();
			} 
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} 
		}
		
		for (int i=0;i<arrKey.size();i++)
		{
			value = arrValue.elementAt(i);
			
			keyData.append(arrKey.elementAt(i));
			// single quotes are doubled so the value stays inside its SQL literal
			valueData.append("'" + value.replace("'", "''") + "'");
			if (i<arrKey.size()-1)
			{
				keyData.append(", ");
				valueData.append(", ");
			}	
		}
		
		keyData.append(")");
		valueData.append(")");
		
		return keyData.append(valueData).toString();

	}
	
	/**
	 * Names are compared without regard to case, so every public field matching key that way is
	 * set. A value of the wrong type raises IllegalArgumentException, which is printed and
	 * skipped.
	 */
	public static void objectMapping( Object mainObj, String key, Object value )
	{
		for (Field field : mainObj.getClass().getFields())
		{  
			if (field.getName().equalsIgnoreCase(key))
			{
				try {
					field.set(mainObj, value);
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				} 
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				} 
			} 
		}
	}
	/**
	 * Needs an accessible no-argument constructor; on access or instantiation failure it prints
	 * the error and returns null.
	 */
	public static Object newObject(Object myObj) {
		Object newObject = null;
		try {
				newObject = myObj.getClass().newInstance();
			     } 
		catch (IllegalAccessException e) {
				e.printStackTrace();															     
			} 
		catch (InstantiationException e) {
			 	e.printStackTrace();															     
			}
		
	     return newObject;
	 }

	
	 /**
	  * Before returning the simple name, it assigns the string "UMN" to every public field of c;
	  * fields that cannot hold a String are printed and skipped.
	  */
	 public static String getClassName(Object c) {
		 
		 String FQClassName = c.getClass().getName();
		 	    
		 for (Field field : c.getClass().getFields())
			 {  
				try {
					field.set(c, "UMN");
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				} 
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				} 
			}
			int firstChar;
			// Without a dot, lastIndexOf gives -1 and firstChar 0, so the name stays whole;
			// "a.b.Foo" gives 4 and "Foo".
			firstChar = FQClassName.lastIndexOf ('.') + 1;
			if ( firstChar > 0 )
			{
			      FQClassName = FQClassName.substring ( firstChar);
			}
			return FQClassName;
		 }
	 
	 public static String getFullClassName(Class c) {
		    return c.getName();
	}
	 
	 public static String getPackageName(Class c) {
		    String fullyQualifiedName = c.getName();
		    int lastDot = fullyQualifiedName.lastIndexOf('.');
		    return lastDot == -1 ? "" : fullyQualifiedName.substring(0, lastDot);
		}
}
