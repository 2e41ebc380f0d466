package com.seltenix.advertisement;

/**
 * One network in a weight list. The lower the share of shows to weight, the earlier it comes; on a
 * tie the higher weight comes first.
 */
public class AdInfo implements Comparable<AdInfo> {
	private String name;
	private int weight;
	private int showCount = 0;

	public AdInfo(String name, int weight) {
		this.name = name;
		this.weight = weight;
	}

	public String getName() {
		return name;
	}

	public void addShowCount() {
		showCount++;
	}

	@Override
	public int compareTo(AdInfo other) {
		long share = (long) showCount * other.weight;
		long otherShare = (long) other.showCount * weight;
		if (share != otherShare) {
			return share < otherShare ? -1 : 1;
		}
		return other.weight - weight;
	}
}
