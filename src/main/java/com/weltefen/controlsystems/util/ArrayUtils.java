/*
 * Static helpers for entity lists: numbering topics and units, inserting ad placeholder entries,
 * filtering news items by words, and ordering them by date. mergeAds builds its placeholders
 * through the nested Generic factory, using the runtime class of the list's first element. Every
 * method except the word filter works on the list passed in.
 */
package com.weltefen.controlsystems.util;

import com.weltefen.controlsystems.entity.Channel;
import com.weltefen.controlsystems.entity.Entity;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrayUtils {

	////////////////////////////////////////////////////////////////////////////////////////////////

	private static class Generic<T extends Entity> {

		/**
		 * Creates instances of the given class through its no-argument constructor; create returns
		 * null when that fails.
		 */
		Generic(Class<? extends Entity> clazz) {
			this.clazz = clazz;
		}

		private Class<? extends Entity> clazz;

		@SuppressWarnings("unchecked")
		T create() {
			try {
				return (T) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	public static void indexTopics(String id, List<Topic> list) {
		int offset = 0;
		// Unknown ids keep an offset of 0; with an offset of 41, a three-item list gets positions
		// 41, 42 and 43.
		switch (id) {
			case "5809484988ebe62c942c6a92": {
				offset = 41;
				break;
			}
			case "5809484888ebe62c942c6a90": {
				offset = 63;
				break;
			}
			case "5809484988ebe62c942c6a91": {
				offset = 91;
				break;
			}
			case "5809484988ebe62c942c6a93": {
				offset = 135;
				break;
			}
		}
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPosition(i + offset);
		}
	}

	public static List<Unit> indexUnits(List<Unit> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPosition(i);
		}
		return list;
	}

	/**
	 * The list must not be empty, because element 0 supplies the placeholder class. A list shorter
	 * than the interval gets one ad at its end.
	 */
	public static <T extends Entity> List<T> mergeAds(int interval, List<T> list) {

		// Find out how many ads we can merge
		int amount = list.size() / interval;

		// Factory for ad placeholders of the list's element type
		Generic<T> generic = new Generic<>(list.get(0).getClass());

		// If list is shorter than the interval append
		if (list.size() < interval) {
			T ad = generic.create();
			ad.setHasAd(true);
			list.add(list.size(), ad);
		} else {

			// Generate ad objects at the right positions
			for (int i = 0; i < amount; i++) {
				T ad = generic.create();
				ad.setHasAd(true);
				// Each index adds i for the ads already inserted: 12 items with interval 5 get ads
				// at 5 and 11, giving five items, ad, five items, ad, two items.
				list.add((interval * (i + 1)) + i, ad);
			}
		}

		// Index the ads
		int index = 0;
		// Ads are numbered 0, 1, 2 in list order; other entries keep their positions.
		for (T element: list) {
			if (element.hasAd()) {
				element.setPosition(index);
				index ++;
			}
		}

		return list;
	}

	public static List<Channel.Item> removeRestrictedWordContainingNewsItems(List<Channel.Item> items) {
		List<Channel.Item> result = new ArrayList<>();
		String[] restrictedWords = {"Corona", "virus", "covid", "ncov", "sars"};
		boolean restricted;
		for (Channel.Item item : items) {
			restricted = false;
			for (String word : restrictedWords) {
				// The match is a case-insensitive substring test on title or description, so
				// "Coronavirus" is dropped.
				if (item.getTitle().toLowerCase().contains(word.toLowerCase())
						|| item.getDescription().toLowerCase().contains(word.toLowerCase())) {
					restricted = true;
					break;
				}
			}
			if (!restricted) {
				result.add(item);
			}
		}
		return result;
	}

	public static void sortRssFeeds(List<Channel.Item> items) {
		// Comparing i2 before i1 puts the newest first; unparseable dates become 0 and sort last.
		Collections.sort(items, (i1, i2) -> Long.compare(UiUtils.localeTime(i2.getPubDate()), UiUtils.localeTime(i1.getPubDate())));
	}
}
