/* Stand-in for the TelbeTix library class it.smea.transformer.smeupobj.input.XMLToInputPanelRequests. */
package it.smea.transformer.smeupobj.input;

import it.smea.transformer.table.form.InputPanelRequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToInputPanelRequests {

    /**
     * Reads the input panel XML: each Request element is one request, whose after-fields are the
     * <Field Name="..." Value="..."/> elements inside its After element.
     */
    public static List<InputPanelRequest> toInputPanelRequests(XMLEventReader reader) throws XMLStreamException {
        List<InputPanelRequest> requests = new ArrayList<>();
        boolean inAfter = false;
        while (reader.hasNext()) {
            XMLEvent event = reader.nextEvent();
            String element = event.isStartElement() ? event.asStartElement().getName().getLocalPart()
                    : event.isEndElement() ? event.asEndElement().getName().getLocalPart() : "";
            if (event.isStartElement() && element.equals("Request")) {
                requests.add(new InputPanelRequest());
            } else if (element.equals("After")) {
                inAfter = event.isStartElement();
            } else if (event.isStartElement() && element.equals("Field") && inAfter && !requests.isEmpty()) {
                StartElement start = event.asStartElement();
                InputField field = new InputField();
                field.setName(attribute(start, "Name"));
                field.setValue(attribute(start, "Value"));
                requests.get(requests.size() - 1).getAfter().add(field);
            }
        }
        return requests;
    }

    private static String attribute(StartElement element, String name) {
        Attribute attribute = element.getAttributeByName(new QName(name));
        return attribute == null ? null : attribute.getValue();
    }
}
