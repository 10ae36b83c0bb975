/* Stand-in for the TelbeTix library class it.smea.transformer.smeupobj.input.InputFieldPlaceHolder. */
package it.smea.transformer.smeupobj.input;

public class InputFieldPlaceHolder extends InputField {
}
