package com.caldario.libs.oralevaluate;

/**
 * Base of the speech evaluation engines.
 */
public abstract class EvaluateEngine implements IEvaluateEngine {
}
