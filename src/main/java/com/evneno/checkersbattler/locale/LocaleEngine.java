package com.evneno.checkersbattler.locale;

import com.evneno.checkersbattler.utils.SM;

public class LocaleEngine {

	
	/**
	 * При неверном номере языка ошибку не показываем,
	 * а берём первый вариант текста
	 */
	public static String getText(String []text) {
		int locale = SM.getServiceInfo("language");
		// A language number that is negative or too large falls back to entry 0. An empty array
		// throws.
		if(locale < 0 || locale >= text.length) locale = 0;
		return text[locale];
	}
}
