/*
 * Comparator for express companies that ranks each one by its sort letter alone, so a sorted list
 * groups companies under their letter headings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Comparator;

public class SortLetterComparator implements Comparator<ExpressCompany> {
   
 
    public int compare(ExpressCompany o1, ExpressCompany o2) {
    	
    	//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
    	if(TextUtils.isEmpty(o1.getSortLetter()) || TextUtils.isEmpty(o2.getSortLetter())){
    		// Only logs; the comparison below still runs.
    		Logger.logInfoWithCaller("E: SortLetters is null");
    	}
    	
    	// "@" always sorts first and "#" last; all other letters compare as plain strings, and equal
    	// letters are equal.
    	if(o1.getSortLetter().equals(o2.getSortLetter())) {
    		return 0;
    	} else if(o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
    		// Example: "@" against "A" gives -1 by the first test, and "A" against "#" also gives
    		// -1 by the second test, so "#" ends up last.
    		return -1;
    	} else if(o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
			return 1;
		} else {
			// Ordinary letters use String.compareTo; for example "B" against "D" gives a negative
			// number, so "B" comes first.
			return o1.getSortLetter().compareTo(o2.getSortLetter());
		}
    }

}
