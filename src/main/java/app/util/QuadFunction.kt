/*
 * Declares a four-argument function type that returns R and extends FunctionBase.
 */
package app.util

interface QuadFunction<P1, P2, P3, P4, R> : FunctionBase<R> {
	fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
