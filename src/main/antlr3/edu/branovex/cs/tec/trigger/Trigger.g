grammar Trigger;

options {
    output = AST;
    ASTLabelType = CommonTree;
    // Token types must stay those of TriggerToken: OR=4 ... ID=25, WS=26.
    tokenVocab = TriggerToken;
}

@header {
package edu.branovex.cs.tec.trigger;
}

@lexer::header {
package edu.branovex.cs.tec.trigger;
}

@members {
    // A syntax error ends the parse with an exception instead of being repaired.
    @Override
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }
}

@lexer::members {
    @Override
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorMessage(e, getTokenNames()), e);
    }
}

@rulecatch {
    catch (RecognitionException e) {
        throw e;
    }
}

expression : andExpr (OR^ andExpr)* ;

andExpr : equalityExpr (AND^ equalityExpr)* ;

equalityExpr : relationalExpr ((EQUALS^ | NOTEQUALS^) relationalExpr)* ;

relationalExpr : additiveExpr ((LT^ | LTEQ^ | GT^ | GTEQ^) additiveExpr)* ;

additiveExpr : multiplicativeExpr ((PLUS^ | MINUS^) multiplicativeExpr)* ;

multiplicativeExpr : powerExpr ((MULT^ | DIV^ | MOD^) powerExpr)* ;

powerExpr : unaryExpr (POW^ unaryExpr)* ;

unaryExpr : NOT^ unaryExpr | primary ;

primary
    : '('! expression ')'!
    | TOGGLE^ '('! expression ','! expression ')'!
    | POSTP^ '('! expression ','! expression ')'!
    | REST^ '('! expression ','! expression ')'!
    | INTEGER
    | FLOAT
    | BOOLEAN
    | ID
    ;

OR : '|' ;

AND : '&' ;

EQUALS : '==' ;

NOTEQUALS : '!=' ;

LT : '<' ;

LTEQ : '<=' ;

GT : '>' ;

GTEQ : '>=' ;

NOT : '!' ;

PLUS : '+' ;

MINUS : '-' ;

MULT : '*' ;

DIV : '/' ;

MOD : '%' ;

POW : '^' ;

POSTP : 'PostP' ;

REST : 'Rest' ;

TOGGLE : 'Toggle' ;

INTEGER : DIGIT+ ;

FLOAT : DIGIT+ '.' DIGIT+ ;

BOOLEAN : 'true' | 'false' ;

ID : (LETTER | DIGIT | '_')+ ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

fragment DIGIT : '0'..'9' ;

fragment LETTER : 'a'..'z' | 'A'..'Z' ;
