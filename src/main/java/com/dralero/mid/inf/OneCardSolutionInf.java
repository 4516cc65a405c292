/*
 * A device type the factory names; no implementation is shipped, so it declares no calls.
 */
package com.dralero.mid.inf;

public interface OneCardSolutionInf {

	public static final String jarVersion = "1.3.5";


}
