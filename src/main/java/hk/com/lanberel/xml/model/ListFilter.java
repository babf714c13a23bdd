/*
 * Copies the items of a list or array into a new ArrayList, keeping only the items for which a
 * ListFilterInterface returns false. A shared default filter that keeps every item can be used
 * when no filtering is wanted.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

public class ListFilter {
	/**
	 * Returning true drops the item and returning false keeps it.
	 */
	public interface ListFilterInterface {
		boolean shouldFilter(Object item);
	}
	
	/**
	 * Created lazily on the first getDefault call and then reused.
	 */
	private static ListFilterInterface defaultListFilter = null;
	
	public static ListFilterInterface getDefault() {
		if (defaultListFilter==null) {
			// default filter keeps every item
			defaultListFilter = new ListFilterInterface() {
				@Override
				public boolean shouldFilter(Object item) {
					return false;
				}
			};
		}
		
		return defaultListFilter;
	}
	
	/**
	 * @param list
	 * @param filter
	 * @return filtered list
	 */
	public static <T> ArrayList<T> filterArray(ArrayList<T> list, final ListFilterInterface filter) {
		ArrayList<T> new_list = new ArrayList<T>();
		
		// If anything throws, including a null list or filter, the loop stops and the items kept
		// so far are returned. A null list gives an empty result.
		try {
			for (int i=0; i<list.size(); i++) {
				T item = list.get(i);
				if (!filter.shouldFilter(item)) {
					// keep this item
					new_list.add(item);
				}
			}
		} catch (Throwable e) {
			
		}
		
		return new_list;
	}
	

	/**
	 * Works the same as the list overload. For example, array {a, b, c} with a filter that returns
	 * true only for b gives [a, c].
	 */
	public static <T> ArrayList<T> filterArray(T[] array, final ListFilterInterface filter) {
		ArrayList<T> new_list = new ArrayList<T>();
		
		try {
			for (int i=0; i<array.length; i++) {
				T item = array[i];
				if (!filter.shouldFilter(item)) {
					// keep this item
					new_list.add(item);
				}
			}
		} catch (Throwable e) {
			
		}
		
		return new_list;
	}
}
