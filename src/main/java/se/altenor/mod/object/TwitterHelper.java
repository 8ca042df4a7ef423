/*
 * Empty class with no fields or methods.
 */
package se.altenor.mod.object;

public class TwitterHelper {

}
