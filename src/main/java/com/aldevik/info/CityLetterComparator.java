/*
 * Orders CityInfo entries by first letter, with "@" before every other letter and "#" after every
 * other letter.
 */
package com.aldevik.info;

import java.util.Comparator;

class CityLetterComparator implements Comparator<CityInfo> {
	final CityInfo cityInfo;

	CityLetterComparator(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}

	@Override
	public int compare(CityInfo lhs, CityInfo rhs) {
		if (lhs.getCityLetter().equals(rhs.getCityLetter())) {
			return 0;
		} else if (lhs.getCityLetter().equals("@")
				|| rhs.getCityLetter().equals("#")) {
			return -1;
		} else if (lhs.getCityLetter().equals("#")
				|| rhs.getCityLetter().equals("@")) {
			return 1;
		} else {
			// Any other pair uses plain String order, so "B" comes before "C". "@" against "#"
			// already returned -1 in the branch above.
			return lhs.getCityLetter().compareTo(rhs.getCityLetter());
		}
	}
}
