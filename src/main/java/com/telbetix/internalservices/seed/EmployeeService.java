package com.telbetix.internalservices.seed;

import com.telbetix.internalservices.seed.storage.Employee;
import com.telbetix.internalservices.seed.storage.Storage;
import com.telbetix.interpreter.assignments.AssigmentExecutor;
import com.telbetix.telbetix.connector.fun.FUN;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In a real app this can be a class containing more methods, maybe at several deployment layers, but in
 * this example we pretend that this class is the first and unique layer called by the Function bridge
 */
public class EmployeeService {

    /**
     * Shared by every instance; used only to log each list call.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EmployeeService.class);

    /**
     * Built once and reused for every update request, so both parser settings below hold for all
     * parsing done here.
     */
    private static final XMLInputFactory XML_INPUT_FACTORY = createXmlInputFactory();

    private static final String IDENTIFIER = "IDENTIFIER";

    private static final String SURNAME = "SURNAME";

    private static final String DEPARTMENT = "DEPARTMENT";

    private static final String OPERATION1 = "OPERATION1";

    private static final String OPERATION2 = "OPERATION2";

    /**
     * Emulating a randomic non-custom persistence handler
     */
    private final Storage storage = new Storage();

    /**
     * Builds the StAX factory used to read update requests, with DTD support and external entity
     * resolution both turned off before first use.
     */
    private static XMLInputFactory createXmlInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // input panel requests come from the client: no DTDs or external entities are resolved
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        return factory;
    }

    /**
     * Builds the employee list, one row per stored employee whose surname passes the optional
     * SURNAME filter, plus two action cells per row.
     */
    public TelbetixTable list(FUN f) {

        LOGGER.info("List for fun " + f.toString());

        /**
         * The "SURNAME" parameter wll be used as filter
         */
        String surname = AssigmentExecutor.getParamValue(f, SURNAME);

        /**
         * Now let's create the list table: pay attention to the fact that we can add described (but not
         * mandatory, and if we want even every of them) columns and rows, not completed columns
         */
        TelbetixTable telbetixTable = createListTable();

        // Both operation columns are added after the base columns, so they appear to the right of
        // IDENTIFIER, SURNAME and DEPARTMENT.
        Column operationsCol = new Column(OPERATION1);
        operationsCol.setText("");
        // setting LUN in place of LEN cause we want to use vocabulary as table cells value
        operationsCol.setLun("99");
        // setting OGG with VOCOD_VER we indicate that we want add a alternative/optional exec
        // function
        operationsCol.setOgg("VOCOD_VER");
        // The OGG value "VOCOD_VER" is the first two arguments of the cell objects below run
        // together; change them in step.
        telbetixTable.getColumnsMap().put(OPERATION1, operationsCol);

        Column operationsCol2 = new Column(OPERATION2);
        operationsCol2.setText("");
        operationsCol2.setLun("99");
        operationsCol2.setOgg("VOCOD_VER");
        telbetixTable.getColumnsMap().put(OPERATION2, operationsCol2);

        /**
         * Filling the lists with rows
         */
        for (Employee employee : storage.getEmployees().values()) {

            /**
             * If we added a "SURNAME" param in the service we use it for employee detail providing a
             * search by surname action
             */
            boolean filtered = false;
            // With no SURNAME every employee passes; otherwise only an exact, case-sensitive match
            // does, so "smith" does not match "Smith".
            if (!StringUtils.isEmpty(surname) && surname.equals(employee.getSurname()) || StringUtils.isEmpty(surname)) {
                filtered = true;
            }

            if (filtered) {
                Map<String, TelbetixObject> row = new LinkedHashMap<>();

                /** NOTE: expected input (Swing) for a coded field: "COD;;DES" */
                row.put(IDENTIFIER, new TelbetixObject(";;" + employee.getIdentifier()));

                row.put(SURNAME, new TelbetixObject(";;" + employee.getSurname()));

                row.put(DEPARTMENT, new TelbetixObject(";;" + employee.getDepartment()));

                /**
                 * First example of exec function with parameters coded in the data
                 */
                TelbetixObject so1 = new TelbetixObject("VO", "COD_VER", "000112");
                so1.setTesto("Edit");
                row.put(OPERATION1, so1);

                /**
                 * Second example of exec function with parameters coded in the vocabulary
                 */
                TelbetixObject so2 = new TelbetixObject("VO", "COD_VER", "000005");
                so2.setTesto("Send gift");
                row.put(OPERATION2, so2);

                telbetixTable.addRow(row);
            }
        }

        return telbetixTable;
    }

    /**
     * Returns the employee whose identifier equals the IDENTIFIER parameter, or one blank row when
     * there is none.
     */
    public TelbetixTable detail(FUN f) {

        /**
         * Getting service params
         */
        String identifier = AssigmentExecutor.getParamValue(f, IDENTIFIER);

        /**
         * Now let's create the list table: pay attention to the fact that we can add described (but not
         * mandatory, and if we want even every of them) columns and rows, not completed columns
         */
        TelbetixTable telbetixTable = createListTable();

        /**
         * Filling the lists with rows
         */
        for (Employee employee : storage.getEmployees().values()) {

            // An empty or missing IDENTIFIER matches nothing, so the blank row below is returned.
            if (!StringUtils.isEmpty(identifier) && identifier.equals(employee.getIdentifier())) {
                Map<String, TelbetixObject> row = new LinkedHashMap<String, TelbetixObject>();

                /** NOTE: expected input (Swing) for a coded field: "COD;;DES" */
                row.put(IDENTIFIER, new TelbetixObject(";;" + employee.getIdentifier()));

                row.put(SURNAME, new TelbetixObject(";;" + employee.getSurname()));

                row.put(DEPARTMENT, new TelbetixObject(";;" + employee.getDepartment()));

                telbetixTable.addRow(row);
            }
        }

        /**
         * If no row has been catched we initialize one "blank" row; we need at least one row to initialize
         * the input panel
         */
        if (telbetixTable.getRowCount() == 0) {
            Map<String, TelbetixObject> row = new LinkedHashMap<String, TelbetixObject>();

            /**
             * NOTE: expected input (Swing) for a coded field: "COD;;DES"
             */
            row.put(IDENTIFIER, new TelbetixObject(";;"));

            row.put(SURNAME, new TelbetixObject(";;"));

            row.put(DEPARTMENT, new TelbetixObject(";;"));

            telbetixTable.addRow(row);
        }

        return telbetixTable;
    }

    public TelbetixTable search(FUN f) {

        /**
         * Creating a blank table (useful to initialize an InputPanel for search criteria)
         */
        TelbetixTable telbetixTable = createSearchTable();

        // One blank row so the search panel has a row to start from.
        Map<String, TelbetixObject> row = new LinkedHashMap<String, TelbetixObject>();

        row.put(SURNAME, new TelbetixObject(";;"));

        telbetixTable.addRow(row);

        return telbetixTable;
    }

    /*******************************************************************************************************
     *
     * Below methods are used for the input panel management
     *
     *******************************************************************************************************/

    /**
     * First interaction with the presentation layer (here the FUN switches itself to WAIT mode)
     */
    public InputPanelResponse inpDetailSetup(FUN f) {
        // Declares a panel with an editable surname and a department combo; the panel's fields
        // come from this setup only.
        InputPanelResponse inputPanelResponse = new InputPanelResponse();
        InputPanelSetupResponse inputPanelSetupResponse = new InputPanelSetupResponse();

        // The department field goes into both maps: comboFields drives the combo handling, fields
        // drives the layout.
        Map<String, InputField> comboFields = new HashMap<>();

        Map<String, InputField> fields = new HashMap<>();

        // Fields (are optional, but if they are present must be filled in the right way)
        InputField surnameField = new InputFieldPlaceHolder();
        surnameField.setName(SURNAME);
        surnameField.setIO("B"); // B = input/output (editable), H = output (readonly), A =
        // button, F = Filter; S = Selectable (and CMB as combo e RAD as radio); L (action column);
        // N (hidden)
        surnameField.setAutoEnter(false);
        surnameField.setLength("50");
        fields.put(surnameField.getName(), surnameField);

        InputField departmentField = new InputFieldPlaceHolder();
        departmentField.setName(DEPARTMENT);
        departmentField.setIO("C"); // User has to select from a list of values
        departmentField.setAutoEnter(false);
        departmentField.setGraphComp(GraphComp.CMB); // it's also mandatory to ask for a
                                                     // combo-like
        // field
        departmentField.setExtension("DescrMode(DescOnly) SortBy(Desc)"); // options about values
                                                                          // visualization and
                                                                          // sort
        departmentField.setLength("50");
        /**
         * The combo field will be configured to show TelbeTix objects: "pure" text values (non Telbetix
         * objects) will be transfered as they are into the received answer
         */
        List<TelbetixObject> comboValues = new ArrayList<TelbetixObject>();
        // Each combo value uses the same ";;X" form as the table cells, with a readable label in
        // setTesto.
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
        comboFields.put(departmentField.getName(), departmentField);

        fields.put(departmentField.getName(), departmentField);

        // comboFields MANDATORY for the combo management (and "feedback" each time a combo value is
        // selected), not empty when some combo is present
        inputPanelSetupResponse.setFields(fields);
        inputPanelSetupResponse.setComboFields(comboFields);
        inputPanelSetupResponse.setUpdate(true); // "false" here means that no changes will be
                                                 // "sent"
        inputPanelResponse.setSetupResponse(inputPanelSetupResponse);

        return inputPanelResponse;
    }

    /**
     * The user has made changes on one or more fields and/or has automated calls for update, exit etc (by
     * autoenter fields or by combos)
     */
    public InputPanelResponse inpDetailUpdate(FUN fu) {
        // Handles one update call; every return goes through this response, with any messages
        // added to the list set just below.
        InputPanelResponse inputPanelResponse = new InputPanelResponse();

        inputPanelResponse.setFun(fu);

        InputPanelUpdateResponse inputPanelUpdateResponse = new InputPanelUpdateResponse();
        inputPanelResponse.setUpdateResponse(inputPanelUpdateResponse);

        List<TelbeTixMessage> messages = new ArrayList<>();
        inputPanelResponse.setMessages(messages);

        List<InputField> fields = new LinkedList<>();
        List<InputPanelRequest> inputPanelRequests = null;
        // Any failure while reading or parsing the input ends here with a single ERROR message and
        // no update flag or fields set.
        try (InputStream is = new ByteArrayInputStream(fu.getInput().getBytes())) {
            XMLEventReader reader = XML_INPUT_FACTORY.createXMLEventReader(is);
            inputPanelRequests = XMLToInputPanelRequests.toInputPanelRequests(reader);
        } catch (Exception exc) {
            TelbeTixMessage msg = new TelbeTixMessage();
            msg.setMessage("Something go wrong!!!");
            msg.setGravity(TelbeTixMessage.Gravity.ERROR);
            msg.setMode(TelbeTixMessage.Mode.PM);
            
            messages.add(msg);
            
            return inputPanelResponse;
        }

        // A null or empty request list adds no message and no fields; only the first request is
        // ever examined.
        if (inputPanelRequests != null && ! inputPanelRequests.isEmpty()) {
            // An empty "after" list yields an INFO message only; setFields below is not reached on
            // this path.
            if (inputPanelRequests.get(0).getAfter().isEmpty()) {
                TelbeTixMessage msg = new TelbeTixMessage();
                msg.setMessage("There was nothing to update!");
                msg.setGravity(TelbeTixMessage.Gravity.INFO);
                msg.setMode(TelbeTixMessage.Mode.TN);
                
                messages.add(msg);
            } else {
                InputPanelRequest inputPanelRequest = inputPanelRequests.get(0);
    
                InputField idField = new InputFieldPlaceHolder();
                idField.setName("ID");
                // Any request that carries a field named "ID" is refused with an ERROR, and
                // neither surname nor department is looked at.
                if (inputPanelRequest.isFieldInAfter(idField.getName())) {
                    TelbeTixMessage msg = new TelbeTixMessage();
                    msg.setMessage("Mr Hacker, go back to your basement!!");
                    msg.setGravity(TelbeTixMessage.Gravity.ERROR);
                    msg.setMode(TelbeTixMessage.Mode.PM);
                    
                    messages.add(msg);
                } else {
                    boolean update = false;
    
                    InputField surnameField = new InputFieldPlaceHolder();
                    surnameField.setName(SURNAME);
                    if (inputPanelRequest.isFieldInAfter(surnameField.getName())) {
                        // Null when no field of that name is in the "after" list.
                        String newValue = getFieldValue(surnameField.getName(), inputPanelRequest.getAfter());
    
                        surnameField.setValue(newValue);
                        // The exact value "WRONG" is refused: the field is still returned with its
                        // value and an error message attached, and it alone sets no update.
                        if ("WRONG".equals(newValue)) {
                            TelbeTixMessage msgInputField = new TelbeTixMessage();
                            msgInputField.setMessage("Field value not accepted!");
                            surnameField.setMessage(msgInputField);
                            msgInputField.setGravity(TelbeTixMessage.Gravity.ERROR);
                        } else {
                            update = true;
                        }
                        fields.add(surnameField);
                    }
    
                    InputField departmentField = new InputFieldPlaceHolder();
                    departmentField.setName(DEPARTMENT);
                    if (inputPanelRequest.isFieldInAfter(departmentField.getName())) {
                        String newValue = getFieldValue(departmentField.getName(), inputPanelRequest.getAfter());
                        departmentField.setValue(newValue);
                        update = true;
                    }
    
                    // "Update done!" appears when an accepted surname or any department value came
                    // in.
                    if (update) {
                        TelbeTixMessage msg = new TelbeTixMessage();
                        msg.setMessage("Update done!");
                        msg.setGravity(TelbeTixMessage.Gravity.INFO);
                        msg.setMode(TelbeTixMessage.Mode.PM);
                        
                        messages.add(msg);
                    }
    
                }
    
                // Holds the surname field only when the request carried one; reached for both the
                // refused and the accepted case.
                inputPanelUpdateResponse.setFields(fields);
            }
        }
        // Set on every path except the parse failure above, including when no request was read.
        inputPanelResponse.setUpdate("Yes");

        return inputPanelResponse;
    }

    /**
     * User clicked exit/cancel
     */
    public InputPanelResponse inpDetailExit(FUN f) {
        return new InputPanelResponse();
    }

    /*******************************************************************************************************
     *
     * It provides the "Search" option for the list above
     *
     * Below methods are used for the input panel management
     *
     *******************************************************************************************************/

    /**
     * First interaction with the presentation layer (here the FUN switches itself to WAIT mode)
     */
    public InputPanelResponse inpSearchSetup(FUN f) {
        // Search panel setup: one editable surname field and an empty combo map.
        InputPanelResponse inputPanelResponse = new InputPanelResponse();
        InputPanelSetupResponse inputPanelSetupResponse = new InputPanelSetupResponse();

        Map<String, InputField> fields = new HashMap<>();
        Map<String, InputField> comboFields = new HashMap<>();

        InputField surnameField = new InputFieldPlaceHolder();
        surnameField.setName(SURNAME);
        surnameField.setIO("B"); // B = input/output (editable), H = output (readonly), A =
        // button, F = Filter; S = Selectable (and CMB as combo e RAD as radio); L (action column);
        // N (hidden)
        surnameField.setAutoEnter(false);
        surnameField.setLength("50");
        fields.put(surnameField.getName(), surnameField);
        
        inputPanelSetupResponse.setFields(fields);
        inputPanelSetupResponse.setComboFields(comboFields);
        
        inputPanelSetupResponse.setUpdate(true); // "false" here means that no changes will be "sent"

        inputPanelResponse.setSetupResponse(inputPanelSetupResponse);

        return inputPanelResponse;
    }

    /**
     * The user has made changes on one or more fields and/or has automated calls for update, exit etc (by
     * autoenter fields or by combos)
     */
    public InputPanelResponse inpSearchUpdate(FUN fu) {
        // Returns the update flag and FUN only; no fields or messages are read or sent back.
        InputPanelResponse inputPanelResponse = new InputPanelResponse();
        
        inputPanelResponse.setFun(fu);
        
        InputPanelUpdateResponse inputPanelUpdateResponse = new InputPanelUpdateResponse();
        inputPanelResponse.setUpdateResponse(inputPanelUpdateResponse);
        
        inputPanelResponse.setUpdate("Yes");
        
        return inputPanelResponse;
    }

    /**
     * User clicked exit/cancel
     */
    public InputPanelResponse inpSearchExit(FUN f) {
        return new InputPanelResponse();
    }

    /*******************************************************************************************************
     *
     * Below method to show how to create a simple callback "on user action" style (as mentioned before, the
     * enabled operation codes are inserted into the "OPERATION" cell of the table and must match the
     * available vocabulary of the current service domain)
     *
     *******************************************************************************************************/

    public FBKData sendGift(FUN f) {
        // Sends an INFO message naming the found employees, or an ERROR when none of the given
        // identifiers is found.
        FBKData data = new FBKData();
        data.setFun(f);

        List<TelbeTixMessage> messages = new ArrayList<>();
        data.setMessages(messages);

        // The identifier of the Employee is an easy parameters to read
        String identifiers = AssigmentExecutor.getParamValue(f, IDENTIFIER);

        // An empty or missing IDENTIFIER leaves this empty, which leads to the ERROR message
        // below.
        String[] identifiersArray = new String[0];
        if (!StringUtils.isEmpty(identifiers)) {
            identifiersArray = identifiers.split(";");
        }

        String employeesNames = "";
        // Unknown identifiers are skipped silently; a repeated identifier lists the same surname
        // again.
        for (String identifier : identifiersArray) {
            Employee employee = storage.getEmployees().get(identifier);
            if (employee != null) {
                employeesNames += employee.getSurname() + ", ";
            }
        }
        // Drops the separator after the last name, e.g. ids "1;2" give "A, B, " and then "A, B".
        if (employeesNames.endsWith(", ")) {
            employeesNames = employeesNames.substring(0, employeesNames.length() - 2);
        }

        if (!employeesNames.equals("")) {
            TelbeTixMessage msg = new TelbeTixMessage();
            msg.setMessage("Gift sent! " + employeesNames + " will be very happy!");
            msg.setGravity(TelbeTixMessage.Gravity.INFO);
            msg.setMode(TelbeTixMessage.Mode.TN);
            
            messages.add(msg);
        } else {
            TelbeTixMessage msg = new TelbeTixMessage();
            msg.setMessage("Missing or incorrect employee!");
            msg.setGravity(TelbeTixMessage.Gravity.ERROR);
            msg.setMode(TelbeTixMessage.Mode.TN);
            
            messages.add(msg);
        }

        return data;
    }

    /*******************************************************************************************************
     *
     * Example of a tree object that we can use to render an organigram
     *
     *******************************************************************************************************/

    public TelbetixTreeNode organigram(FUN f) {
        // Fixed two-level tree: employee "3" under the root with "1" and "2" as its children. The
        // storage must hold keys "1", "2" and "3", since a missing one makes getSurname fail.
        TelbetixTreeNode root = new TelbetixTreeNode();

        TelbetixTreeNode node_1 = new TelbetixTreeNode();
        TelbetixObject telbetixObject_1 = new TelbetixObject(";;3");
        telbetixObject_1.setTesto(storage.getEmployees().get("3").getSurname());
        node_1.setUserObject(telbetixObject_1);

        TelbetixTreeNode node_1_1 = new TelbetixTreeNode();
        TelbetixObject telbetixObject_1_1 = new TelbetixObject(";;1");
        telbetixObject_1_1.setTesto(storage.getEmployees().get("1").getSurname());
        node_1_1.setUserObject(telbetixObject_1_1);

        TelbetixTreeNode node_1_2 = new TelbetixTreeNode();
        TelbetixObject telbetixObject_1_2 = new TelbetixObject(";;2");
        telbetixObject_1_2.setTesto(storage.getEmployees().get("2").getSurname());
        node_1_2.setUserObject(telbetixObject_1_2);

        root.add(node_1);
        node_1.add(node_1_1);
        node_1.add(node_1_2);

        return root;
    }
    
    
    /**
     * Value of the first field with this exact name, or null when none has it.
     */
    private String getFieldValue(String fieldName, List<InputField> inputFields) {
        return inputFields.stream()
        .filter(f -> fieldName.equals(f.getName()))
        .findFirst()
        .map(f -> f.getValue())
        .orElse(null);
    }

    /**
     * This function contribute to the creation of the list data table
     */
    private static TelbetixTable createListTable() {
        // Base columns shared by list and detail, put in IDENTIFIER, SURNAME, DEPARTMENT order.
        Column identifierCol = new Column(IDENTIFIER);
        // to manage also the console we set the visual name of the column
        identifierCol.setText("Identifier");
        // LEN for "cpt" width
        // LUN for "user.dspf" width
        // LSW for "swing" width
        identifierCol.setLun("5");

        Column surnameCol = new Column(SURNAME);
        surnameCol.setText("Surname");
        surnameCol.setLun("50");

        Column departmentCol = new Column(DEPARTMENT);
        departmentCol.setText("Department");
        departmentCol.setLun("50");

        TelbetixTable telbetixTable = new TelbetixTableImpl();
        telbetixTable.getColumnsMap().put(IDENTIFIER, identifierCol);
        telbetixTable.getColumnsMap().put(SURNAME, surnameCol);
        telbetixTable.getColumnsMap().put(DEPARTMENT, departmentCol);
        return telbetixTable;
    }

    /**
     * This function contribute to the creation of the search data table
     */
    private static TelbetixTable createSearchTable() {
        // Only the surname column, matching the single field of the search panel.
        Column surnameCol = new Column(SURNAME);
        surnameCol.setText("Surname");
        surnameCol.setLun("50");

        TelbetixTable telbetixTable = new TelbetixTableImpl();
        telbetixTable.getColumnsMap().put(SURNAME, surnameCol);
        return telbetixTable;
    }

}
