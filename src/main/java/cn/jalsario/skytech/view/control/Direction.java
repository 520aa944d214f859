package cn.jalsario.skytech.view.control;

/*
 * 该类代表摇杆方向的枚举
 */
enum Direction 
{
	/**
	 * calcDirection never yields mid. It marks only the rest state set in the constructor.
	 */
	up,			//上
	down,		//下
	left,		//左
	right,		//右
	mid			//中间
}
