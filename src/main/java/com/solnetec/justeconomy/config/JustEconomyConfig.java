/*
 * Supplies the ATM withdrawal limit and chip purchase limit to menus through a static, replaceable
 * Source, falling back to the defaults while no Source is set.
 */
package com.solnetec.justeconomy.config;

/** Faro del servidor para leer los valores configurables desde cualquier menu. */
public final class JustEconomyConfig {

	public static final long DEFAULT_MAX_WITHDRAW = 100_000L;
	public static final int DEFAULT_MAX_CHIPS = 500;

	public static final long MAX_WITHDRAW_LIMIT = 1_000_000_000L;
	/**
	 * 64 * 4 * 9 = 2304; neither limit is applied by the getters below.
	 */
	public static final int MAX_CHIPS_LIMIT = 64 * 4 * 9;

	public static final String MAX_WITHDRAW_COMMENT = "Maximo que se puede retirar del ATM en una sola operacion (en unidades de moneda digital).";

	public static final String MAX_CHIPS_COMMENT = "Maximo de fichas que se pueden comprar en una sola operacion.";
	/** Quien entrega los valores. */
	public interface Source {
		long maxWithdraw();

		int maxChips();
	}

	/**
	 * Read on every getter call, so a later setSource takes effect at the next read; null restores
	 * the defaults.
	 */
	private static Source source;

	private JustEconomyConfig() {
	}

	public static void setSource(Source value) {
		source = value;
	}

	public static long maxWithdraw() {
		return source == null ? DEFAULT_MAX_WITHDRAW : source.maxWithdraw();
	}

	public static int maxChips() {
		return source == null ? DEFAULT_MAX_CHIPS : source.maxChips();
	}
}
