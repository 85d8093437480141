/*
 * Evaluates a flat arithmetic formula strictly from left to right, with no operator precedence. It
 * keeps the running value and the pending operator on a stack. When the caller's buffer lacks a
 * trailing '=', one is appended to it, which changes that buffer.
 */
package com.renbevan.everydayaccount.util;

import java.util.Stack;

public final class Calculator
{
	private Stack<Object> stack;
	private StringBuffer token;

	public final double evaluate(StringBuffer formula)
	{
		double result = 0;
		
		// An empty buffer throws here, because the code reads the character at index -1.
		if (formula.charAt(formula.length() - 1) != '=')
		{
			formula.append('=');
		}

		stack = new Stack<Object>();
		token = new StringBuffer();

		for (int i = 0, count = formula.length(); i < count; i++)
		{
			char c = formula.charAt(i);

			switch (c)
			{
				case '+':
				case '-':
				case '*':
				case '/':
				case '=':
					if (stack.size() == 0)
					{
						if (token.length() > 0)
						{
							stack.push(Double.parseDouble(token.toString()));
						}
						else
						{
							stack.push(0.0);
						}

						stack.push(c);
					}
					else
					{
						// Each operator is applied as soon as the next one arrives. For example,
						// "2+3*4=" gives (2+3)*4 = 20.
						char operator = (Character) stack.pop();
						double tmp = (Double) stack.pop();
						double value = Double.parseDouble(token.toString());

						switch (operator)
						{
							case '+':
								tmp += value;
								break;
							case '-':
								tmp -= value;
								break;
							case '*':
								tmp *= value;
								break;
							case '/':
								tmp /= value;
								break;
							default:
								tmp = 0;
								break;
						}

						stack.push(tmp);
						stack.push(c);
					}

					token = new StringBuffer();
					break;
				default:
					token.append(c);
					break;
			}
		}

		if (stack.size() == 0)
		{
			if (token.length() > 0)
			{
				result = Double.parseDouble(token.toString());
			}
		}
		else
		{
			// The bottom element is the latest running value, because each operator replaces it.
			result = (Double) stack.get(0);
		}
		
		return result;
	}
}
