/*
 * Declares an empty abstract class with no members or behavior.
 */
package voice.train;

abstract class TrainBase {}
