/*
 * Declares h0_2, an interface with no members, usable only as a type.
 */
package we

interface h0_2
