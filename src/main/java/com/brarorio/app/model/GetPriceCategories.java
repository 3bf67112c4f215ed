/*
 * Declares an empty class in the model package, with no fields or methods.
 */
package com.brarorio.app.model;

public class GetPriceCategories {
}
