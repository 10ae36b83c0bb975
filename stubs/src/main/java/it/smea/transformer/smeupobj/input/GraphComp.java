/* Stand-in for the TelbeTix library enum it.smea.transformer.smeupobj.input.GraphComp. */
package it.smea.transformer.smeupobj.input;

public enum GraphComp {
    CMB
}
