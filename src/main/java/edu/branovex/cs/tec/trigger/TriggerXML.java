/*
 * Turns a trigger expression string into XML. parseTrigger lexes and parses it with TriggerLexer
 * and TriggerParser, copies the resulting ANTLR tree into TriggerNode objects through the
 * recursive walkTree, and scans the token list for identifiers and POSTP or REST tokens. The
 * filled TriggerAST is then written out by a Simple XML Persister. convertTriggerToXml chains
 * these steps and substitutes a placeholder for blank input.
 */
package edu.branovex.cs.tec.trigger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.BaseTree;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TriggerXML {

    public static String convertTriggerToXml(String triggerName, String trigger) throws Exception {
        // An empty trigger is replaced by a placeholder expression
        if ((trigger == null) || trigger.trim().equals("")) {
            trigger = TriggerToken.REMOVE_ME;
        }
        TriggerAST ast = parseTrigger(triggerName, trigger);
        return ExprAstToXml(ast);
    }

    public static TriggerAST parseTrigger(String triggerName, String expr) throws Exception {
        boolean hasPostP = false;
        boolean hasRest = false;
        ANTLRStringStream in = new ANTLRStringStream(expr);
        TriggerLexer lexer = new TriggerLexer(in);
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        TriggerParser parser = new TriggerParser(tokens);
        TriggerParser.expression_return cmd = parser.expression();
        BaseTree tree = (BaseTree) cmd.getTree();

        TriggerNode node = new TriggerNode();
        walkTree(tree, node);

        TriggerAST ast = new TriggerAST(node);

        List<? extends Token> tlist = tokens.getTokens();
        List<String> varTokens = new ArrayList<String>();
        // The text of each ID token is kept in token order, duplicates included, so a variable
        // used twice is listed twice; any POSTP or REST token sets its flag.
        for (Token tk : tlist) {
            if (tk.getType() == TriggerToken.ID) {
                varTokens.add(tk.getText());
            } else if (tk.getType() == TriggerToken.POSTP) {
                hasPostP = true;
            } else if (tk.getType() == TriggerToken.REST) {
                hasRest = true;
            }
        }
        ast.setVarTokens(varTokens);
        ast.setExpression(expr);
        ast.setName(triggerName);
        ast.setPostP(hasPostP);
        ast.setRest(hasRest);
        return ast;
    }

    /**
     * Copies text, type and children of each ANTLR node into the matching TriggerNode, depth
     * first; a leaf gets a null child list rather than an empty one, and a null tree leaves the
     * node unset.
     */
    private static void walkTree(BaseTree tree, TriggerNode node) {
        if (tree != null) {
            node.setText(tree.getText());
            node.setType(tree.getType());
            List<TriggerNode> children = null;
            if (tree.getChildCount() > 0) {
                children = new ArrayList<TriggerNode>();
                List<?> bts = tree.getChildren();
                for (Object t : bts) {
                    TriggerNode n = new TriggerNode();
                    walkTree((BaseTree) t, n);
                    children.add(n);
                }
            }
            node.setChildren(children);
        }
    }

    private static String ExprAstToXml(TriggerAST ast) throws Exception {
        // Writes the TriggerAST with Simple XML's Persister into an in-memory byte buffer, which
        // is then returned as a string.
        Serializer serializer = new Persister();
        ByteArrayOutputStream bstream = new ByteArrayOutputStream();
        serializer.write(ast, bstream);
        // Decodes the bytes as UTF-8, the encoding the Persister writes.
        return bstream.toString("UTF-8");
    }

    /**
     * Demo entry point that prints the XML for a sample expression.
     */
    public static void main(String[] args) throws Exception {
        String triggerName = "some name";
        String trigger = " a > b | (c > 500 & Toggle(d, e) & PostP (cond, 4))";
        System.out.println(convertTriggerToXml(triggerName, trigger));
    }
}
