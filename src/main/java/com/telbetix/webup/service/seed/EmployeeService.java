/*
 * Serves a small set of employee operations over an in-memory Storage that each instance creates
 * for itself: a full listing, a single-record detail, an input-panel setup and update pair, a
 * plain feedback message and a fixed tree. list and detail both read storage.getEmployees(), a map
 * with string keys, and build tables with the same three columns. Every cell value is the field
 * prefixed with ";;". inpSetup declares the panel's SURNAME and DEPARTMENT fields, and inpUpdate
 * answers the client's edits by parsing its XML through one shared StAX factory with DTD and
 * external-entity support turned off.
 */
package com.telbetix.webup.service.seed;

import com.telbetix.interpreter.assignments.AssigmentExecutor;
import com.telbetix.telbetix.connector.fun.FUN;
import com.telbetix.webup.service.seed.storage.Employee;
import com.telbetix.webup.service.seed.storage.Storage;

import it.smea.loocup.connector.reader.TelbeTixMessage;
import it.smea.transformer.fbk.FBKData;
import it.smea.transformer.smeupobj.TelbetixObject;
import it.smea.transformer.smeupobj.input.GraphComp;
import it.smea.transformer.smeupobj.input.InputField;
import it.smea.transformer.smeupobj.input.InputFieldPlaceHolder;
import it.smea.transformer.smeupobj.input.XMLToInputPanelRequests;
import it.smea.transformer.table.Column;
import it.smea.transformer.table.TelbetixTable;
import it.smea.transformer.table.TelbetixTableImpl;
import it.smea.transformer.table.form.InputPanelRequest;
import it.smea.transformer.table.form.InputPanelResponse;
import it.smea.transformer.table.form.InputPanelSetupResponse;
import it.smea.transformer.table.form.InputPanelUpdateResponse;
import it.smea.transformer.tree.TelbetixTreeNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;

import org.apache.commons.lang.StringUtils;

public class EmployeeService {

	/**
	 * One factory is shared by all instances; the static block below sets its properties once at
	 * class load, so every reader created in inpUpdate inherits them.
	 */
	private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newInstance();
	
	static {
		// client XML must not pull in DTDs or external entities
		XML_INPUT_FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		XML_INPUT_FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	}
	
	/**
	 * Each EmployeeService owns its own Storage, so employee data is not shared between service
	 * instances.
	 */
	private Storage storage;
	
	public EmployeeService() {
		super();
		this.storage = new Storage();
	}

	/**
	 * List of all employees.
	 * 
	 * @param f FUN.
	 * @return TelbetixTable of employees.
	 */
	public TelbetixTable list(FUN f) {
		Column identifierCol = new Column("IDENTIFIER");
		identifierCol.setText("Identifier");
		identifierCol.setLun("5");
		
		Column surnameCol = new Column("SURNAME");
		surnameCol.setText("Surname");
		surnameCol.setLun("50");
		
		Column departmentCol = new Column("DEPARTMENT");
		departmentCol.setText("Department");
		departmentCol.setLun("50");
		
		TelbetixTable telbetixTable = new TelbetixTableImpl();
		// Columns are keyed by the same codes used as keys in each row map below, which is how
		// cells line up with their column.
		telbetixTable.getColumnsMap().put("IDENTIFIER", identifierCol);
		telbetixTable.getColumnsMap().put("SURNAME", surnameCol);
		telbetixTable.getColumnsMap().put("DEPARTMENT", departmentCol);
		
		// Rows follow the storage map's iteration order; an empty storage yields a table with the
		// three columns and no rows.
		Collection<Employee> employees = storage.getEmployees().values();
		for (Employee employee : employees) {
			// LinkedHashMap keeps the cells in IDENTIFIER, SURNAME, DEPARTMENT insertion order.
			Map<String, TelbetixObject> row = new LinkedHashMap<String, TelbetixObject>();
			row.put("IDENTIFIER", new TelbetixObject(";;" + employee.getIdentifier()));
			row.put("SURNAME", new TelbetixObject(";;" + employee.getSurname()));
			row.put("DEPARTMENT", new TelbetixObject(";;" + employee.getDepartment()));

			telbetixTable.addRow(row);
		}
		
		return telbetixTable;
	}
	
	/**
	 * Detail of one employee.
	 * 
	 * @param f FUN.
	 * @return TelbetixTable with info of the employee found.
	 */
	public TelbetixTable detail(FUN f) {
		
		TelbetixTable telbetixTable = new TelbetixTableImpl();
		
		String identifier = null;
		
		// Only the IDENTIFIER entry of the parsed parameter is used; if it is absent, identifier
		// stays null and the fallback in the loop applies.
		Map<String, String> parametroVars = AssigmentExecutor.compileAsNameValueMap(f.getParametro());
		for (Map.Entry<String, String> entry : parametroVars.entrySet()) {
			if ("IDENTIFIER".equals(entry.getKey())) {
				identifier = entry.getValue();
			}
		}
		
		Column identifierCol = new Column("IDENTIFIER");
		identifierCol.setText("Identifier");
		identifierCol.setLun("5");
		
		Column surnameCol = new Column("SURNAME");
		surnameCol.setText("Surname");
		surnameCol.setLun("50");
		
		Column departmentCol = new Column("DEPARTMENT");
		departmentCol.setText("Department");
		departmentCol.setLun("50");
		
		telbetixTable.getColumnsMap().put("IDENTIFIER", identifierCol);
		telbetixTable.getColumnsMap().put("SURNAME", surnameCol);
		telbetixTable.getColumnsMap().put("DEPARTMENT", departmentCol);
		
		// Counts every employee visited, not rows added, so i is 0 only for the first employee in
		// iteration order.
		int i = 0;
		Collection<Employee> employees = storage.getEmployees().values();
		for (Employee employee : employees) {
			
			// With a non-empty identifier, only employees whose identifier equals it produce a
			// row, e.g. "2" gives the row for identifier "2" and an unknown id gives none. With a
			// null or empty identifier, only the first employee is returned.
			if ((!StringUtils.isEmpty(identifier) && identifier.equals(employee.getIdentifier())) || (StringUtils.isEmpty(identifier) && i == 0)) {
				Map<String, TelbetixObject> row = new LinkedHashMap<String, TelbetixObject>();
				row.put("IDENTIFIER", new TelbetixObject(";;" + employee.getIdentifier()));
				row.put("SURNAME", new TelbetixObject(";;" + employee.getSurname()));
				row.put("DEPARTMENT", new TelbetixObject(";;" + employee.getDepartment()));
				
				telbetixTable.addRow(row);
			}
			
			i++;
		}
		
		return telbetixTable;
	}
	
	/**
	 * Setup of the employees input panel.
	 * 
	 * @param f FUN.
	 * @return InputPanelResponse with info about field to insert or change.
	 */
	public InputPanelResponse inpSetup(FUN f) {
		InputPanelResponse inputPanelResponse = new InputPanelResponse();
		InputPanelSetupResponse inputPanelSetupResponse = new InputPanelSetupResponse();
		
		// The department field goes into both maps, while surname goes only into fields, so
		// comboFields holds just the fields carrying combo values.
		Map<String, InputField> comboFields = new HashMap<String, InputField>();
		Map<String, InputField> fields = new HashMap<String, InputField>();
		
		// SETUP SURNAME FIELD //
		InputField surnameField = new InputFieldPlaceHolder();
		surnameField.setName("SURNAME");
		surnameField.setIO("B"); // send surname value
		surnameField.setAutoEnter(false);
		surnameField.setLength("50");
		fields.put(surnameField.getName(), surnameField);
		// *** //
		
		// SETUP DEPARTMENT FIELD //
		InputField departmentField = new InputFieldPlaceHolder();
		departmentField.setName("DEPARTMENT");
		departmentField.setIO("C"); // send department value (both code that description)
		departmentField.setAutoEnter(false);
		departmentField.setGraphComp(GraphComp.CMB);
		departmentField.setExtension("DescrMode(DescOnly) SortBy(Desc)"); // order result by description
		departmentField.setLength("50");
		
		// COMBO VALUES //
		List<TelbetixObject> comboValues = new ArrayList<TelbetixObject>();
		
		// Each combo entry pairs a ";;"-prefixed code with its display text set through setTesto.
		TelbetixObject comboValueA = new TelbetixObject(";;IT");
		comboValueA.setTesto("Information tech");
		comboValues.add(comboValueA);
		
		TelbetixObject comboValueB = new TelbetixObject(";;MK");
		comboValueB.setTesto("Marketing");
		comboValues.add(comboValueB);
		
		TelbetixObject comboValueC = new TelbetixObject(";;MN");
		comboValueC.setTesto("Managment");
		comboValues.add(comboValueC);
		
		departmentField.setComboValues(comboValues);
		// *** //
		
		comboFields.put(departmentField.getName(), departmentField);
		fields.put(departmentField.getName(), departmentField);
		// *** //
		
		inputPanelSetupResponse.setFields(fields);
		inputPanelSetupResponse.setComboFields(comboFields);
		inputPanelSetupResponse.setUpdate(true);
		
		inputPanelResponse.setSetupResponse(inputPanelSetupResponse);
		
		return inputPanelResponse;
	}
	
	/**
	 * Updating of employees input panel.
	 * 
	 * @param fu FUN.
	 * @return InputPanelResponse with results of update phase.
	 */
	public InputPanelResponse inpUpdate(FUN fu) {
		InputPanelResponse inputPanelResponse = new InputPanelResponse();
		// The response echoes the incoming FUN, and its messages list is attached before parsing
		// so that anything added later, including in the catch block, is returned.
		inputPanelResponse.setFun(fu);
		
		InputPanelUpdateResponse inputPanelUpdateResponse = new InputPanelUpdateResponse();
		inputPanelResponse.setUpdateResponse(inputPanelUpdateResponse);
		
		List<TelbeTixMessage> messages = new ArrayList<TelbeTixMessage>();
		inputPanelResponse.setMessages(messages);
		
		List<InputField> fields = new LinkedList<InputField>();
		
		List<InputPanelRequest> inputPanelRequests = null;
		// The request text is turned into bytes with the platform default charset, and
		// try-with-resources closes the stream whether parsing succeeds or fails.
		try (InputStream is = new ByteArrayInputStream(fu.getInput().getBytes())) {
			XMLEventReader reader = XML_INPUT_FACTORY.createXMLEventReader(is);
			inputPanelRequests = XMLToInputPanelRequests.toInputPanelRequests(reader); // get request from client
		} catch (Exception exc) {
			// add a message
			TelbeTixMessage msg = new TelbeTixMessage();
			msg.setMessage("Something go wrong!!!");
			msg.setGravity(TelbeTixMessage.Gravity.ERROR);
			msg.setMode(TelbeTixMessage.Mode.PM);
			
			messages.add(msg);
			// Any parse failure ends the call here with a single ERROR message and an update
			// response that has no fields set.
			return inputPanelResponse;
		}
			
		// Only the first request is handled, and only when its after-list is non-empty; otherwise
		// the response carries no fields and no messages.
		if (inputPanelRequests != null && !inputPanelRequests.isEmpty() && !inputPanelRequests.get(0).getAfter().isEmpty()) {
			
			InputPanelRequest inputPanelRequest = inputPanelRequests.get(0);
			
			InputField idField = new InputFieldPlaceHolder();
			idField.setName("ID");
			// Null when the request has no ID field.
			String idValue = getFieldValue(idField.getName(), inputPanelRequest.getAfter()); // get id value
			
			
			InputField surnameField = new InputFieldPlaceHolder();
			surnameField.setName("SURNAME");
			String newValue = getFieldValue(surnameField.getName(), inputPanelRequest.getAfter()); // get new surname value
			
			if (StringUtils.isEmpty(newValue)) {
				// no new value: show the stored surname, if the ID names an employee
				Employee employee = this.storage.getEmployees().get(idValue);
				// The stored surname is used only when the ID matches a key in storage. Example:
				// SURNAME "" with ID "1" returns employee "1"'s surname, while an unknown ID
				// leaves the empty or null value as it came.
				surnameField.setValue(employee == null ? newValue : employee.getSurname());
			} else {
				surnameField.setValue(newValue);
				// The literal "WRONG" attaches a message to the field itself and adds no
				// panel-level message; any other non-empty value adds an INFO message.
				if ("WRONG".equals(newValue)) {
					// add an InputField message
					TelbeTixMessage msgInputField = new TelbeTixMessage();
					msgInputField.setMessage("Field value not accepted!");
					surnameField.setMessage(msgInputField);
				} else {
					// add a message
					TelbeTixMessage msg = new TelbeTixMessage();
					msg.setMessage("Update done!");
					msg.setGravity(TelbeTixMessage.Gravity.INFO);
					msg.setMode(TelbeTixMessage.Mode.PM);
					
					messages.add(msg);
				}
			}
			// Only the surname field is sent back; the ID field is used just for the lookup.
			fields.add(surnameField);
			
			inputPanelUpdateResponse.setFields(fields);
			
		}
		
		return inputPanelResponse;
	}
	
	/**
	 * Example of function that not return a value.
	 * 
	 * @param f FUN
	 * @return FBKData with result to send back to client.
	 */
	public FBKData fbk(FUN f) {
		// Returns the incoming FUN along with a single INFO message, shown in mode TN rather than
		// the PM mode used by inpUpdate.
		FBKData data = new FBKData();
		data.setFun(f);
		
		TelbeTixMessage msg = new TelbeTixMessage();
		msg.setMessage("Function executed!");
		msg.setGravity(TelbeTixMessage.Gravity.INFO);
		msg.setMode(TelbeTixMessage.Mode.TN);
		
		List<TelbeTixMessage> messages = new ArrayList<TelbeTixMessage>();
		messages.add(msg);
		
		data.setMessages(messages);
		
		return data;
	}
	
	/**
	 * Organigram example.
	 * 
	 * @param f FUN
	 * @return TelbetixTreeNode with the tree structure.
	 */
	public TelbetixTreeNode organigram(FUN f) {
		// Builds a fixed tree: the root, which has no user object, holds nodes "1" and "2", and
		// node "3" hangs under "1". This requires storage to contain keys "1", "2" and "3", since
		// getSurname is called directly on each lookup.
		TelbetixTreeNode root = new TelbetixTreeNode();
		
		TelbetixTreeNode node_1 = new TelbetixTreeNode();
		TelbetixObject telbetixObject_1 = new TelbetixObject(";;1");
		telbetixObject_1.setTesto(this.storage.getEmployees().get("1").getSurname());
		node_1.setUserObject(telbetixObject_1);
		
		TelbetixTreeNode node_2 = new TelbetixTreeNode();
		TelbetixObject telbetixObject_2 = new TelbetixObject(";;2");
		telbetixObject_2.setTesto(this.storage.getEmployees().get("2").getSurname());
		node_2.setUserObject(telbetixObject_2);
		
		TelbetixTreeNode node_1_2 = new TelbetixTreeNode();
		TelbetixObject telbetixObject_1_2 = new TelbetixObject(";;3");
		telbetixObject_1_2.setTesto(this.storage.getEmployees().get("3").getSurname());
		node_1_2.setUserObject(telbetixObject_1_2);
		
		root.add(node_1);
		root.add(node_2);
		node_1.add(node_1_2);
		
		return root;
	}
	
	/**
	 * Function that find the INPField value.
	 * 
	 * @param fieldName String with requested field name.
	 * @param inputFields List<InputField> containing the field listening request.
	 * @return String with field value.
	 */
	private String getFieldValue(String fieldName, List<InputField> inputFields) {
		// Scans the whole list, so the last field with a matching name wins; returns null when
		// none matches. fieldName must be non-null because equals is called on it.
		String value = null;
		for (InputField inputField : inputFields) {
			if (fieldName.equals(inputField.getName())) {
				value = inputField.getValue();
			}
		}
		
		return value;
	}
	
}
