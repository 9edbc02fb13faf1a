/*
 * Gives SortLetterComparator the one value it orders companies by.
 */
package unnamed;

/**
 * An express company as SortLetterComparator sorts it: by its sort letter. ExpressNet is one.
 */
public interface ExpressCompany {
	String getSortLetter();
}
