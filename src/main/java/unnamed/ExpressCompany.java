package unnamed;

/**
 * An express company as PinyinComparator2 sorts it: by its sort letter. ExpressNet is one.
 */
public interface ExpressCompany {
	String getSortLetter();
}
